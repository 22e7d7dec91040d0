/*
 * One wirid zikir entry with Arabic text, translations and optional audio.
 */
package com.pelrivex.waktusolat.model

data class WiridZikirData(
   val title: String,
   val  arabic_text: String,
   val  arabic_translation: String,
   val  malay_translation: String,
   val  english_translation: String,
   val  audio: String?
)
