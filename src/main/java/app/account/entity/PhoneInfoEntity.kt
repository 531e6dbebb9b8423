/*
 * Describes the current device for inclusion in request bodies. The init block fills each field
 * once, from DeviceInfo and a random UUID, and every field is a val, so the values never change
 * afterwards. toString lists all six fields for logging.
 */
package app.account.entity

import android.app.Activity
import app.json.adapter.DeviceInfo
import com.google.gson.annotations.SerializedName
import java.util.UUID

class PhoneInfoEntity(context: Activity?) {
    @SerializedName("identification")
    val identification: String

    @SerializedName("platform")
    val platform: String

    @SerializedName("model")
    val model: String

    @SerializedName("version")
    val version: String

    @SerializedName("networkType")
    val networkType: String

    @SerializedName("resolution")
    val resolution: String

    override fun toString(): String {
        return "PhoneInfoEntity{" +
                "identification='" + identification + '\'' +
                ", platform='" + platform + '\'' +
                ", model='" + model + '\'' +
                ", version='" + version + '\'' +
                ", networkType='" + networkType + '\'' +
                ", resolution='" + resolution + '\'' +
                '}'
    }

    init {
        // A fresh random UUID is made for each instance, so two objects built on the same device
        // carry different identification values.
        identification = UUID.randomUUID().toString()
        platform = "Android"
        // context is nullable and passed to DeviceInfo as it is, so DeviceInfo's handling of null
        // decides these values.
        model = DeviceInfo.getDeviceModel(context)
        // The version code is turned into text here so that it serializes as a JSON string.
        version = DeviceInfo.getVersionCode(context).toString()
        networkType = DeviceInfo.getNetworkType(context)
        resolution = DeviceInfo.getScreenResolution(context)
    }
}
