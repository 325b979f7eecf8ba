/*
 * Groups callback contracts as nested interfaces. They cover result observers that report string
 * success or error messages, beacon region setup, geofence and beacon transitions, and
 * notification delivery and interaction carrying a MessageEntity. Delegates itself declares no
 * methods and extends Serializable, while its nested interfaces are separate types that do not
 * inherit it.
 */
package pritevik.com.sdk.presentation.presenters.base;

import java.io.Serializable;
import java.util.ArrayList;

import pritevik.com.sdk.data.model.GeofenceEntity;
import pritevik.com.sdk.data.model.MessageEntity;

import org.altbeacon.beacon.Region;

public interface Delegates extends Serializable {

    interface ApiResponse {
        void deviceSetupResponse(String response);
        void fetchGeofencesFromServerResponse(String response);
        void fetchNotificationsFromServerResponse(String response);
    }

    interface BeaconRegistrationObserver {
        /**
         * Receives AltBeacon Region lists: one method hands over the regions themselves, the other
         * the regions to add as bootstrap notifier regions.
         */
        void beaconRegionsListener(ArrayList<Region> beaconRegionArrayList);
        void addBootstrapNotifierRegions(ArrayList<Region> beaconRegions);
    }

    /**
     * Unlike the other result observers, it adds an argument-free onDelete callback.
     */
    interface BeaconsObserver {
        void onSuccess(String data);
        void onError(String error);
        void onDelete();
    }

    interface NotificationsObserver {
        void onSuccess(String message);
        void onError(String error);
    }

    interface GeofenceObserver {
        void onSuccess(String message);
        void onError(String error);
    }

    /**
     * Declares no methods.
     */
    interface GeofenceRegistrationObserver {
    }

    interface GeofenceTransitionObserver {
        void onEnterGeofence(GeofenceEntity geofence);
        void onExitGeofence(GeofenceEntity geofence);
    }

    interface BeaconTransitionObserver {
        void onEnterBeaconRegion();
        void onDelayEventResponse();
        void onExitBeaconRegion();
    }

    interface NotificationDeliveryObserver {
        void onMessageReceived(MessageEntity message);
    }

    interface NotificationInteractionObserver {
        void onNotificationOpened(MessageEntity message);
        void onNotificationDeleted(MessageEntity message);
    }

    interface DeleteBeaconsObserver {
        void onSuccess(String message);
        void onError(String error);
    }
}
