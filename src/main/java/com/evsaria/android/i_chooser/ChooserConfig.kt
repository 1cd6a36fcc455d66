package com.evsaria.android.i_chooser

/** How a video chooser is opened: the allowed duration range (ms), the material type and where it was entered from. */
class ChooserConfig private constructor(
    val minDuration: Long,
    val maxDuration: Long,
    val materialType: String?,
    val enterFrom: String?
) {
    class Builder {
        private var minDuration = -1L
        private var maxDuration = -1L
        private var materialType: String? = null
        private var enterFrom: String? = null

        fun setMinDuration(ms: Long) = apply { minDuration = ms }

        fun setMaxDuration(ms: Long) = apply { maxDuration = ms }

        fun setMaterialType(type: String?) = apply { materialType = type }

        fun setEnterFrom(from: String?) = apply { enterFrom = from }

        /** Fills what was not set: no lower bound and no upper bound. */
        fun withDefaults() = apply {
            if (minDuration < 0) minDuration = 0
            if (maxDuration < 0) maxDuration = Long.MAX_VALUE
        }

        fun build() = ChooserConfig(minDuration, maxDuration, materialType, enterFrom)
    }
}
