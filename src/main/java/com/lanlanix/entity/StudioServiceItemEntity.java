/*
 * Holds one service entry (an id, title, price and status, plus up to three type/text description
 * pairs) and lets Android pass it between components as a Parcelable. writeToParcel writes the
 * four strings and then the three descriptions as Serializable objects. The Parcel constructor
 * reads them back in that same order, so the two methods must change together. CREATOR is how the
 * platform rebuilds instances and arrays from a parcel. The nested ServiceDesc is Serializable, so
 * it can travel inside the parcel without needing its own Parcelable code.
 */
package com.lanlanix.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StudioServiceItemEntity implements Parcelable {
    /**
     * ServiceId starts as an empty string, but the other fields start as null; writeString and
     * readString carry a null through a parcel round trip as null.
     */
    public String ServiceId = "";
    public String ServiceTitle;
    public String ServicePrice;
    public String ServiceStatus;
    public ServiceDesc ServiceDesc1;
    public ServiceDesc ServiceDesc2;
    public ServiceDesc ServiceDesc3;

    /**
     * The public no-argument constructor leaves every field at its default, so callers fill the
     * entry through the setters or the public fields.
     */
    public StudioServiceItemEntity(){

    }
    public String getServiceTitle() {
        return ServiceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.ServiceTitle = serviceTitle;
    }

    public String getServicePrice() {
        return ServicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.ServicePrice = servicePrice;
    }

    public String getServiceStatus() {
        return ServiceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.ServiceStatus = serviceStatus;
    }

    public ServiceDesc getServiceDesc1() {
        return ServiceDesc1;
    }

    public void setServiceDesc1(ServiceDesc serviceDesc1) {
        this.ServiceDesc1 = serviceDesc1;
    }

    public ServiceDesc getServiceDesc2() {
        return ServiceDesc2;
    }

    public void setServiceDesc2(ServiceDesc serviceDesc2) {
        this.ServiceDesc2 = serviceDesc2;
    }

    public ServiceDesc getServiceDesc3() {
        return ServiceDesc3;
    }

    public void setServiceDesc3(ServiceDesc serviceDesc3) {
        this.ServiceDesc3 = serviceDesc3;
    }

    public String getServiceId() {
        return ServiceId;
    }

    public void setServiceId(String serviceId) {
        this.ServiceId = serviceId;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A field added in one method
     * but not at the same position in the other shifts every later read onto the wrong field. Each
     * cast expects the stored object to be a ServiceDesc or null.
     */
    protected StudioServiceItemEntity(Parcel in) {
        ServiceId = in.readString();
        ServiceTitle = in.readString();
        ServicePrice = in.readString();
        ServiceStatus = in.readString();
        ServiceDesc1 = (ServiceDesc) in.readSerializable();
        ServiceDesc2 = (ServiceDesc) in.readSerializable();
        ServiceDesc3 = (ServiceDesc) in.readSerializable();
    }

    /**
     * Parcel looks up this public static field by its name to unmarshal the type, so it must keep
     * the name CREATOR and stay public static.
     */
    public static final Creator<StudioServiceItemEntity> CREATOR = new Creator<StudioServiceItemEntity>() {
        @Override
        public StudioServiceItemEntity createFromParcel(Parcel in) {
            return new StudioServiceItemEntity(in);
        }

        @Override
        public StudioServiceItemEntity[] newArray(int size) {
            return new StudioServiceItemEntity[size];
        }
    };

    /**
     * Plain type/text pair that is serialized whole into the parcel; both parts default to empty
     * strings rather than null.
     */
    public static class ServiceDesc implements Serializable {
        public String ServiceType = "";
        public String ServiceText = "";

        public String getServiceType() {
            return ServiceType;
        }

        public void setServiceType(String serviceType) {
            this.ServiceType = serviceType;
        }

        public String getServiceText() {
            return ServiceText;
        }

        public void setServiceText(String serviceText) {
            this.ServiceText = serviceText;
        }

        @Override
        public String toString() {
            return "ServiceDesc{" +
                    "ServiceType='" + ServiceType + '\'' +
                    ", ServiceText='" + ServiceText + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "StudioServiceItemEntity{" +
                "ServiceId='" + ServiceId + '\'' +
                ", ServiceTitle='" + ServiceTitle + '\'' +
                ", ServicePrice='" + ServicePrice + '\'' +
                ", ServiceStatus='" + ServiceStatus + '\'' +
                ", ServiceDesc1=" + ServiceDesc1 +
                ", ServiceDesc2=" + ServiceDesc2 +
                ", ServiceDesc3=" + ServiceDesc3 +
                '}';
    }

    /**
     * Returns 0 because the flattened content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ServiceId);
        dest.writeString(ServiceTitle);
        dest.writeString(ServicePrice);
        dest.writeString(ServiceStatus);
        dest.writeSerializable(ServiceDesc1);
        dest.writeSerializable(ServiceDesc2);
        dest.writeSerializable(ServiceDesc3);
    }
}
