/*
 * Background job that fetches Firebase Remote Config, parses the JSON under "App_Data", and copies
 * one environment's values into the shared ServerConfig fields that other code reads. The "debug"
 * block is used only in debug builds when present; otherwise the "live" block is used. After all
 * fields are assigned, each one is written to Realm through ConfigStore under a fixed numeric id.
 * The parsing and saving happen inside the fetchAndActivate completion listener, so onRun returns
 * before any value is updated.
 */
package com.fenrora.onlinevideocall.justalk.config

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fenrora.onlinevideocall.justalk.AppFlags
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig
import com.fenrora.onlinevideocall.justalk.config.remote.dao.ConfigStore
import com.fenrora.onlinevideocall.justalk.config.remote.entity.ConfigItem
import io.realm.Realm
import org.json.JSONException
import org.json.JSONObject

/**
 * Priority 100; requireNetwork holds the job until a connection exists, and persist keeps it
 * queued across process restarts.
 */
class RemoteConfigTask : Job(Params(100).requireNetwork().persist()) {

    /**
     * Builds a ConfigItem whose id is the key ConfigStore saves under; the same id must be used by
     * readers of that value.
     */
    private fun createConfigItem(id: Int, value: String): ConfigItem {
        val item = ConfigItem()
        item.id = id
        item.configString = value
        return item
    }

    override fun onAdded() {
    }

    override fun onRun() {
        try {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // Remote values are refetched from the server at most once per 3600 seconds; within
            // that hour the cached values are activated.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            // addOnCompleteListener fires on failure too, so the code below runs with whatever
            // values were last activated; if "App_Data" has no value, parsing fails with
            // JSONException and nothing is stored.
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
                // use closes this Realm instance when the block ends, including when an exception
                // leaves it.
                Realm.getDefaultInstance().use { realm ->
                val response: String = firebaseRemoteConfig.getString("App_Data")
                    try {
                        val jsonObject = JSONObject(response)
                        // Both conditions are needed for the debug block; a release build always
                        // reads "live", and a missing "live" array throws JSONException.
                        if (jsonObject.has("debug") && AppFlags.isDebug) {
                            // Only the first object of the array is read; further elements are
                            // ignored.
                            val DATA = jsonObject.getJSONArray("debug").getJSONObject(0)

                            // optString yields an empty string for an absent key, so a missing key
                            // clears the previous ServerConfig value rather than keeping it.
                            ServerConfig.adsPath = DATA.optString("ads_path")
                            ServerConfig.connection = DATA.optString("connection")
                            ServerConfig.socketUrl = DATA.optString("socket_url")
                            ServerConfig.callUrl = DATA.optString("call_url")
                            ServerConfig.fakeVideoUrl = DATA.optString("fake_video_url")
                            // JSON keys are case-sensitive, so "PANELURL" and "PanelURL" are
                            // separate entries feeding panelUrl and panelUrlAlt.
                            ServerConfig.panelUrl = DATA.optString("PANELURL")
                            ServerConfig.url = DATA.optString("URL")
                            ServerConfig.panelUrlAlt = DATA.optString("PanelURL")
                            // Derived from callUrl, so it must come after callUrl is set: a
                            // callUrl of "abc" gives "abc/VideoNode/Resource/ProfilePic/".
                            ServerConfig.profilePicUrl =
                                ServerConfig.callUrl + "/VideoNode/Resource/ProfilePic/"
                            ServerConfig.videoDatabase = DATA.optString("video_database")
                            ServerConfig.callbackUrl = DATA.optString("CALLBACKURL")
                            ServerConfig.website = DATA.optString("WEBSITE")
                            ServerConfig.mid = DATA.optString("MID")
                            ServerConfig.mkey = DATA.optString("MKEY")

                        } else {
                            // Same fields as the debug branch, in a different order; callUrl is
                            // still assigned before profilePicUrl is derived from it.
                            val DATA = jsonObject.getJSONArray("live").getJSONObject(0)

                            ServerConfig.adsPath = DATA.optString("ads_path")
                            ServerConfig.connection = DATA.optString("connection")
                            ServerConfig.socketUrl = DATA.optString("socket_url")
                            ServerConfig.panelUrl = DATA.optString("PANELURL")
                            ServerConfig.url = DATA.optString("URL")
                            ServerConfig.panelUrlAlt = DATA.optString("PanelURL")
                            ServerConfig.callUrl = DATA.optString("call_url")
                            ServerConfig.fakeVideoUrl = DATA.optString("fake_video_url")
                            ServerConfig.profilePicUrl =
                                ServerConfig.callUrl + "/VideoNode/Resource/ProfilePic/"
                            ServerConfig.videoDatabase = DATA.optString("video_database")
                            ServerConfig.callbackUrl = DATA.optString("CALLBACKURL")
                            ServerConfig.website = DATA.optString("WEBSITE")
                            ServerConfig.mid = DATA.optString("MID")
                            ServerConfig.mkey = DATA.optString("MKEY")
                        }

                            // Store each resolved value under its numeric config id
                            ConfigStore.save(
                                realm,
                                createConfigItem(
                                8,
                                ServerConfig.adsPath
                            )
                            )
                            // Ids are not sequential; each one is fixed per field, and swapping
                            // two of them would make readers see the wrong value.
                            ConfigStore.save(
                                realm,
                                createConfigItem(
                                1,
                                ServerConfig.connection
                            )
                            )
                            ConfigStore.save(
                                realm,
                                createConfigItem(
                                2,
                                ServerConfig.socketUrl
                            )
                            )
                            ConfigStore.save(
                                realm,
                                createConfigItem(
                                5,
                                ServerConfig.callUrl
                            )
                            )
                            ConfigStore.save(
                                realm,
                                createConfigItem(
                                13,
                                ServerConfig.panelUrlAlt
                            )
                            )
                            ConfigStore.save(
                                realm,
                                createConfigItem(
                                14,
                                ServerConfig.panelUrl
                            )
                            )
                            ConfigStore.save(
                                realm,
                                createConfigItem(
                                12,
                                ServerConfig.url
                            )
                            )
                            ConfigStore.save(
                                realm, createConfigItem(
                                    10,
                                    ServerConfig.fakeVideoUrl
                                )
                            )
                            // Saves the derived profile picture path, not a raw JSON entry.
                            ConfigStore.save(
                                realm, createConfigItem(
                                    6,
                                    ServerConfig.profilePicUrl
                                )
                            )
                            ConfigStore.save(
                                realm, createConfigItem(
                                    7,
                                    ServerConfig.videoDatabase
                                )
                            )
                            // Ids 15 to 18 hold values that come only from the JSON and are not
                            // derived.
                            ConfigStore.save(
                                realm, createConfigItem(
                                    15,
                                    ServerConfig.callbackUrl
                                )
                            )
                            ConfigStore.save(
                                realm, createConfigItem(
                                    16,
                                    ServerConfig.website
                                )
                            )
                            ConfigStore.save(
                                realm, createConfigItem(
                                    17,
                                    ServerConfig.mid
                                )
                            )
                            ConfigStore.save(
                                realm, createConfigItem(
                                    18,
                                    ServerConfig.mkey
                                )
                            )

                    } catch (e: JSONException) {
                        // Because all assignments run before any save, an exception here can leave
                        // ServerConfig partly updated while Realm keeps its earlier values.
                        e.printStackTrace()
                    }
                }
            }

        } catch (e: NullPointerException) {
            // Covers only the synchronous setup in onRun; exceptions thrown later inside the
            // listener are not caught here.
            e.printStackTrace()
        }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint? {
        return null
    }

    /**
     * No cleanup is needed on cancel, since shared state changes only inside the completion
     * listener.
     */
    override fun onCancel(reason: Int, e: Throwable?) {
    }
}
