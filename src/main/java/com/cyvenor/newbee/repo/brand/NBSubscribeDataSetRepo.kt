/*
 * Reads every Subscribe row through the local database's subscribe DAO, blocking the calling
 * thread until the list is returned.
 */
package com.cyvenor.newbee.repo.brand

import com.cyvenor.newbee.db.NewBeeDatabase
import com.cyvenor.newbee.db.tb.Subscribe

class NBSubscribeDataSetRepo {

    fun subscribeLocalAllData(): List<Subscribe> {
        return NewBeeDatabase.getDatabase().subscribeDao.queryAll()
    }
}
