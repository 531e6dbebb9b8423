/*
 * Sets up the Player fixture through launch. launch first registers fake audio decoders, then
 * creates AudioService and has Robolectric hand its binder to any bindService, and only after that
 * starts MainActivity so that its bind reaches that service. It then takes MediaManager from Koin
 * and blocks until the initial playlist has loaded. Tests use the fixture's view, click and run
 * helpers instead of touching the activity directly.
 */
package cn.tortaren.www.serbia.media

import android.content.ComponentName
import android.media.MediaFormat
import android.view.View

import cn.tortaren.www.serbia.service.AudioService
import cn.tortaren.www.serbia.ui.activity.MainActivity

import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

import testutil.advance
import testutil.waitUntil

/**
 * MainActivity as the app starts it, with the AudioService that its bindService hands to MediaManager (Robolectric
 * binds the service registered here) and the Koin MediaManager, once the stand-in's live channel is current behind
 * the audio list.
 */
class Player(val main: MainActivity, val media: MediaManager, val service: AudioService) {

    /**
     * The view type is inferred from the caller, so a wrong type fails only where the result is
     * used.
     */
    fun <T : View> view(id: Int): T = main.findViewById(id)

    fun click(id: Int) = view<View>(id).performClick()

    /** Lets playback run for [millis]: the player thread works in real time on Robolectric's clock. */
    fun run(millis: Long) = repeat((millis / 100).toInt()) { advance(100); Thread.sleep(10) }

    companion object {
        /**
         * Robolectric has no audio codecs: these AAC and MP3 "decoders" give a frame of silence per input frame, so
         * ExoPlayer's MediaCodecAudioRenderer and AudioTrack run as on a device.
         */
        private fun addDecoders() {
            for ((mime, bytes) in listOf("audio/mp4a-latm" to 2048, "audio/mpeg" to 1152)) {
                // The decoder name is built from the MIME subtype, so "audio/mpeg" gives
                // c2.android.mpeg.decoder.
                val name = "c2.android." + mime.substringAfter('/') + ".decoder"
                // The input and output buffers are 65536 bytes each, and each processed frame
                // writes 2048 zero bytes for AAC or 1152 for MP3.
                ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(65536, 65536) { _, out -> out.put(ByteArray(bytes)) })
                // Registering in the codec list is what lets a lookup by MIME type find the shadow
                // decoder.
                ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) }).build()).build())
            }
        }

        fun launch(): Player {
            addDecoders()
            // The service has to exist before the activity, since its binder is registered for the
            // bind that MainActivity makes while starting.
            val service = Robolectric.buildService(AudioService::class.java).create().get()
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                ComponentName(service, AudioService::class.java), service.onBind(null))
            // setup runs the activity through create, start and resume, as a launch on a device
            // does.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val media = KoinContextHandler.get().get<MediaManager>()
            // Waits until the current url is something other than the text "null", item 18 is
            // current and the playlist holds more than one item.
            waitUntil { media.currentUrl != "null" && media.currentModel?.id == 18 && media.playlist.size > 1 }
            return Player(main, media, service)
        }
    }
}
