/*
 * Chooses which ConnectActions singleton handles Wi-Fi events: the brand-specific subclass when
 * AppSettings reports that brand, and the base class otherwise. The two keep separate instances,
 * and each is built from the arguments of its first call.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.Brand;

public class NotificationHandlerFactory {

    public static ConnectActions create(Context context, WisprLibrary connectionManager){
        ConnectActions handler;

        if(AppSettings.getBrand() == Brand.VODAFONE){
            handler = VodafoneNotificationHandler.getVodafoneInstance(context, connectionManager);
        } else {
            handler = ConnectActions.getInstance(context, connectionManager);
        }

        return handler;
    }
}
