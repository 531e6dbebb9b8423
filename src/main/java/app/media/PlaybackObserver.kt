/*
 * Observer contract for progress updates, changes of the current PlayModel, and MediaIncident
 * events.
 */
package app.media

import cn.tortaren.www.serbia.entity.PlayModel
import cn.tortaren.www.serbia.media.MediaIncident

interface PlaybackObserver {

    fun onProgress(current: Int, duration: Int)

    fun onModelChanged(model: PlayModel)

    fun onIncident(type: MediaIncident)
}
