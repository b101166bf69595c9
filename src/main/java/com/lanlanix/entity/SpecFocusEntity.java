/*
 * Pairs a selection flag with a type string and a SpecFentity payload, all set and read through
 * plain accessors.
 */
package com.lanlanix.entity;

public class SpecFocusEntity {
    /**
     * Starts false. Because the accessors are isSelect and setSelect, JavaBeans tools see this
     * property as select.
     */
    private boolean isSelect;//标识我是否选择了
    private String objType;
    private SpecFentity objCard;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public SpecFentity getObjCard() {
        return objCard;
    }

    public void setObjCard(SpecFentity objCard) {
        this.objCard = objCard;
    }

    @Override
    public String toString() {
        return "SpecFocusEntity{" +
                "isSelect=" + isSelect +
                ", objType='" + objType + '\'' +
                ", objCard=" + objCard +
                '}';
    }
}
