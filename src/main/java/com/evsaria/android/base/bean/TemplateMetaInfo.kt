package com.evsaria.android.base.bean

import java.io.Serializable

/** The template a re-creation starts from. */
class TemplateMetaInfo : Serializable
