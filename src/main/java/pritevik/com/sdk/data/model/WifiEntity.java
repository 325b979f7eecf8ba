/*
 * Wi-Fi access point record whose identity is its BSSID: equals and hashCode use only that field,
 * so a set or map keeps one entry per access point whatever its signal values. It carries two
 * orderings: compareTo sorts by level, higher first, and the Comparator side ranks two given
 * entities by distance, nearest first.
 */
package pritevik.com.sdk.data.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparable is raw, so compareTo takes Object and casts; compare ignores this and looks only at
 * its two arguments.
 */
public class WifiEntity implements Serializable, Comparable, Comparator<WifiEntity> {
    String BSSID;
    int level;

    float distance;
    long timeStamp;
    float frequency;
    String venueName;
    String operatorFriendlyName;

    public String getBSSID() {
        return BSSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getFrequency() {
        return frequency;
    }

    public void setFrequency(float frequency) {
        this.frequency = frequency;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getOperatorFriendlyName() {
        return operatorFriendlyName;
    }

    public void setOperatorFriendlyName(String operatorFriendlyName) {
        this.operatorFriendlyName = operatorFriendlyName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int compare(WifiEntity t1, WifiEntity t2) {
        // Compares with < and >, so equal distances give 0 and a NaN distance also gives 0 against
        // any value.
        if (t1.getDistance() < t2.getDistance()) {
            return -1;
        } else if (t1.getDistance() > t2.getDistance()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int compareTo(Object obj) {
        // Throws ClassCastException for an argument that is not a WifiEntity and
        // NullPointerException for null.
        WifiEntity wiFiEntity = (WifiEntity) obj;
        // Higher level sorts first: level -40 against -70 returns -1, placing the -40 entry ahead.
        if (this.level < wiFiEntity.getLevel()) {
            return 1;
        } else if (this.level > wiFiEntity.getLevel()) {
            return -1;
        } else {
            // Different BSSIDs with equal level compare as 0, so a TreeSet ordered this way keeps
            // only one of them.
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WifiEntity)) {
            return false;
        }
        WifiEntity wiFiEntity = (WifiEntity) obj;
        // BSSID must be set before equals or hashCode runs, for example before adding to a
        // HashSet; a null BSSID throws NullPointerException here.
        return this.BSSID.equals(wiFiEntity.getBSSID());
    }

    @Override
    public int hashCode() {
        return this.BSSID.hashCode();
    }
}
