/*
 * Plain holder for one tracked user action, built by the full constructor when recorded or filled
 * field by field when read back from storage.
 */
package com.fenrinor.dcide.business;

public class ActionEvent {
    /**
     * Set only when an event is read back from storage; the full constructor leaves it at 0.
     */
    public int id;
    public int eventTypeId;
    public String parameter1;
    public String userId;
    public int networkType;
    public long eventTime;
    public String signalStrength;

    public ActionEvent(int typeId, String parameter, String userId,
                       int networkType, long eventTime, String strength) {
        this.eventTypeId = typeId;
        this.parameter1 = parameter;
        this.userId = userId;
        this.networkType = networkType;
        this.eventTime = eventTime;
        this.signalStrength = strength;
    }

    public ActionEvent(){

    }
}
