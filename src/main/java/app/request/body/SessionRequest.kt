/*
 * Gson request body that copies the session and date from a TempManager and the OS and app
 * versions from DeviceUtils when it is constructed.
 */
package app.request.body

import app.helper.DeviceUtils
import cn.tortaren.www.serbia.entity.TempManager
import com.google.gson.annotations.SerializedName

class SessionRequest(
    tempManager: TempManager
) {
    /**
     * Never set here, so it serializes as 0 unless a caller assigns it.
     */
    @SerializedName("os")
    var os: Int = 0

    @SerializedName("session")
    var session: String = ""

    @SerializedName("date")
    var date: String = ""

    @SerializedName("systemVersion")
    var systemVersion: String = ""

    @SerializedName("version")
    var version: String = ""

    @SerializedName("data")
    var data = ContentList();

    /**
     * Values are read once, so later changes in TempManager do not reach this object.
     */
    init {
        session = tempManager.session
        date = tempManager.date
        systemVersion = DeviceUtils.osVersion
        version = DeviceUtils.versionName
    }

}
