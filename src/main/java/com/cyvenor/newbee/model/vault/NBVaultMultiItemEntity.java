/*
 * Pairs an optional tag video with an optional vault entry so that either one can serve as a list
 * item. The one-argument constructors leave the other field null, so readers must null-check both
 * getters.
 */
package com.cyvenor.newbee.model.vault;

/**
 * 标签下的 NBVaultLabelItemEntity 实体和 NBVaultEntity 实体，二者皆为一种item
 */
public class NBVaultMultiItemEntity {

    private NBVaultLabelItemEntity labelItemEntity;
    private NBVaultEntity vaultEntity;


    public NBVaultMultiItemEntity(NBVaultLabelItemEntity labelItemEntity) {
        this.labelItemEntity = labelItemEntity;
    }

    public NBVaultMultiItemEntity(NBVaultEntity vaultEntity) {
        this.vaultEntity = vaultEntity;
    }

    /**
     * Fills both references; the setters can later replace or clear either one.
     */
    public NBVaultMultiItemEntity(NBVaultLabelItemEntity labelItemEntity, NBVaultEntity vaultEntity) {
        this.labelItemEntity = labelItemEntity;
        this.vaultEntity = vaultEntity;
    }

    public NBVaultLabelItemEntity getLabelItemEntity() {
        return labelItemEntity;
    }

    public void setLabelItemEntity(NBVaultLabelItemEntity labelItemEntity) {
        this.labelItemEntity = labelItemEntity;
    }

    public NBVaultEntity getVaultEntity() {
        return vaultEntity;
    }

    public void setVaultEntity(NBVaultEntity vaultEntity) {
        this.vaultEntity = vaultEntity;
    }
}
