package imagecapture

/** The listener given to a frame buffer (TaggedHolder kind 5), which closes the frames it rejects or evicts. */
open class ImageCallback
