/*
 * Top-level Compose Color constants for the theme package, each built from a 32-bit ARGB hex
 * literal whose top byte is alpha. A constant's name repeats its literal's hex digits, so changing
 * a value means renaming the constant and every reference to it.
 */
package com.rennerel.transcribe.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Literals that start with 0xFF are fully opaque, and their names drop that byte and keep only
 * RRGGBB.
 */
val C_D0BCFF = Color(0xFFD0BCFF)
val C_3D78EE = Color(0xFF3D78EE)
val C_ECEFF1 = Color(0xFFECEFF1)
val C_546E7A = Color(0xFF546E7A)
val C_263238 = Color(0xFF263238)
val C_37474F = Color(0xFF37474F)
val C_90A4AE = Color(0xFF90A4AE)
val C_CCC2DC = Color(0xFFCCC2DC)
val C_EFB8C8 = Color(0xFFEFB8C8)
val C_6650A4 = Color(0xFF6650A4)
val C_625B71 = Color(0xFF625B71)
val C_7D5260 = Color(0xFF7D5260)
val C_1D62EB = Color(0xFF1D62EB)
val C_191B1F = Color(0xFF191B1F)
val C_A6B5C9 = Color(0xFFA6B5C9)
val C_E3E5E8 = Color(0xFFE3E5E8)
val C_FE3C30 = Color(0xFFFE3C30)
val C_8FA4C1 = Color(0xFF8FA4C1)
val C_FECC02 = Color(0xFFFECC02)
val C_FFFFFF = Color(0xFFFFFFFF)
val C_6D7988 = Color(0xFF6D7988)
val C_212121 = Color(0xFF212121)
val C_24282D = Color(0xFF24282D)
val C_22252B = Color(0xFF22252B)
/**
 * This differs from C_FFFFFF only in the green byte, FE instead of FF, so the two are distinct
 * values.
 */
val C_FFFEFF = Color(0xFFFFFEFF)
val C_F9F9F9 = Color(0xFFF9F9F9)
val C_363C44 = Color(0xFF363C44)
val C_BCBCC8 = Color(0xFFBCBCC8)
val C_A6B6C9 = Color(0xFFA6B6C9)
val C_EEEEEE = Color(0xFFEEEEEE)
val C_F6F6FA = Color(0xFFF6F6FA)
val C_7C7C7C = Color(0xFF7C7C7C)
/**
 * The alpha 0x29 is 41 of 255, about 16% opacity; names of translucent colors keep all eight hex
 * digits, alpha first.
 */
val C_29787880 = Color(0x29787880)
val C_FAFAFA = Color(0xFFFAFAFA)
val C_F7F7F8 = Color(0xFFF7F7F8)
val C_A6AEBF = Color(0xFFA6AEBF)
val C_353C46 = Color(0xFF353C46)
val C_EBEDF8 = Color(0xFFEBEDF8)
val C_F5F5F7 = Color(0xFFF5F5F7)
val C_F7F7F7 = Color(0xFFF7F7F7)
val C_5492F1 = Color(0xFF5492F1)
val C_2F343A = Color(0xFF2F343A)
val C_3A3A3A = Color(0xFF3A3A3A)
val C_5A5A5A = Color(0xFF5A5A5A)
val C_EDF3FF = Color(0xFFEDF3FF)
val C_F2F2F2 = Color(0xFFF2F2F2)
val C_BABABA = Color(0xFFBABABA)
val C_E0EBFF = Color(0xFFE0EBFF)

val C_F5F5F5 = Color(0xFFF5F5F5)
val C_2A2A2A = Color(0xFF2A2A2A)
val C_FF3B30 = Color(0xFFFF3B30)
val C_FD4878 = Color(0xFFFD4878)
val C_DB4437 = Color(0xFFDB4437)
val C_007AFF = Color(0xFF007AFF)
val C_3776EE = Color(0xFF3776EE)
/**
 * This has the same RGB as C_1D62EB, with alpha 0xCC (204 of 255), which is 80% opacity.
 */
val C_CC1D62EB = Color(0xCC1D62EB)
val C_FFF1DE = Color(0xFFFFF1DE)
val C_FF9500 = Color(0xFFFF9500)
val C_4285F4 = Color(0xFF4285F4)
val C_DBE9FF = Color(0xFFDBE9FF)
val C_FAFCFF = Color(0xFFFAFCFF)
val C_EDF1F7 = Color(0xFFEDF1F7)
val C_8E8E93 = Color(0xFF8E8E93)
val C_F2F2F7 = Color(0xFFF2F2F7)
val C_83879A = Color(0xFF83879A)
val C_1A1A1A = Color(0xFF1A1A1A)
val C_8D8D8D = Color(0xFF8D8D8D)
val C_4A81EF = Color(0xFF4A81EF)
val C_3D9AF6 = Color(0xFF3D9AF6)
val C_F9FAFA = Color(0xFFF9FAFA)
val C_343841 = Color(0xFF343841)
val C_6B6E77 = Color(0xFF6B6E77)
/**
 * The alpha 0x99 is 153, and 153/255 = 0.6, so the _60 suffix gives the opacity as a percentage
 * instead of putting the alpha byte in front.
 */
val C_F7F7F7_60 = Color(0x99F7F7F7)
/**
 * The alpha 0x4D is 77 of 255, about 30% opacity.
 */
val C_4D303239 = Color(0x4D303239)
val C_2B2F36 = Color(0xFF2B2F36)
val C_363841 = Color(0xFF363841)
val C_444654 = Color(0xFF444654)
val C_292D33 = Color(0xFF292D33)
val C_C7C7CC = Color(0xFFC7C7CC)
val C_434956 = Color(0xFF434956)
val C_2A3039 = Color(0xFF2A3039)
val C_3B404A = Color(0xFF3B404A)
val C_F6F6F7 = Color(0xFFF6F6F7)
val C_282D32 = Color(0xFF282D32)
val C_FF453A = Color(0xFFFF453A)
val C_FF9F0A = Color(0xFFFF9F0A)
val C_2D3139 = Color(0xFF2D3139)
val C_4F85EF = Color(0xFF4F85EF)
val C_3A3A3C = Color(0xFF3A3A3C)
val C_6C7589 = Color(0xFF6C7589)
val C_40474F = Color(0xFF40474F)
val C_5E91ED = Color(0xFF5E91ED)
