/*
 * Contract for anything that can hand out an AudioService instance on request.
 */
package app.media

import cn.tortaren.www.serbia.service.AudioService

interface AudioServiceProvider {

    fun getAudioService(): AudioService
}
