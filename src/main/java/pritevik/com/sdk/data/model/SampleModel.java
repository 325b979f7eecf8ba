/*
 * Holds one int, set in the constructor and read through getValue; no setter exists.
 */
package pritevik.com.sdk.data.model;

public class SampleModel {

    private int mValue;

    public SampleModel(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

}
