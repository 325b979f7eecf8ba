/*
 * Customer record read and written by Gson, with chained setters that return this. @Expose on age
 * and gender has an effect only for a Gson built with excludeFieldsWithoutExposeAnnotation;
 * CustomerJsonMapper uses plain new Gson(), which handles every instance field alike.
 */
package pritevik.com.sdk.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerEntity {
    /**
     * Static, so Gson leaves it out of the JSON.
     */
    private static CustomerEntity instance;
    @Expose
    private int age;
    @Expose
    private String gender;
    private String email;
    private String name;
    private String mobileNumber;
    /**
     * The nested device is read and written under the JSON key device rather than deviceEntity.
     */
    @SerializedName("device")
    private DeviceEntity deviceEntity;

    /**
     * Returns one shared object created on first use; the default constructor stays public, so
     * Gson and other code can still create separate instances.
     */
    public static CustomerEntity getInstance() {
        if (instance == null) {
            instance = new CustomerEntity();
        }
        return instance;
    }

    public int getAge() {
        return age;
    }

    public CustomerEntity setAge(int age) {
        this.age = age;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public CustomerEntity setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public CustomerEntity setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Accessor names say Phone_no, but Gson goes by the field, so the JSON key is mobileNumber.
     */
    public String getPhone_no() {
        return mobileNumber;
    }

    public CustomerEntity setPhone_no(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        return this;
    }

    public String getName() {
        return name;
    }

    public CustomerEntity setName(String name) {
        this.name = name;
        return this;
    }

    public DeviceEntity getDeviceEntity() {
        return deviceEntity;
    }

    public CustomerEntity setDeviceEntity(DeviceEntity deviceEntity) {
        this.deviceEntity = deviceEntity;
        return this;
    }
}
