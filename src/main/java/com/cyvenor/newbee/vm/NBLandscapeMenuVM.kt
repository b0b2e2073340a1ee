/*
 * Declares an empty view model that only inherits NBBaseVM.
 */
package com.cyvenor.newbee.vm

class NBLandscapeMenuVM: NBBaseVM()
