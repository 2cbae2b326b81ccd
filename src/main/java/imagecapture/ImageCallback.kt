package imagecapture

/** Given to a frame buffer (TaggedHolder kind 5) so that the frames it evicts are closed. */
open class ImageCallback
