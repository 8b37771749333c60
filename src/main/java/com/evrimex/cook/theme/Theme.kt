/*
 * Builds one fixed light Material 3 colour scheme from the palette constants below and applies it,
 * with the app's Typography, through RenrevikTheme. No dark scheme or dynamic colour is chosen
 * here, so the palette stays the same whatever the system setting, which matches the light
 * system-bar styles set in MainActivity.
 */
package com.evrimex.cook.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Light mode colors
val OrangePrimaryLight = Color(0xFF8F5100)
/**
 * Each "On" colour is meant for content drawn on its paired colour, for example white 0xFFFFFFFF
 * text on the primary 0xFF8F5100.
 */
val OrangeOnPrimaryLight = Color(0xFFFFFFFF)
val OrangePrimaryContainerLight = Color(0xFFFFDCC0)
val OrangeOnPrimaryContainerLight = Color(0xFF2E1600)

val OrangeSecondaryLight = Color(0xFF745A43)
val OrangeOnSecondaryLight = Color(0xFFFFFFFF)
val OrangeSecondaryContainerLight = Color(0xFFFDE0CE)
val OrangeOnSecondaryContainerLight = Color(0xFF2C160A)

val OrangeTertiaryLight = Color(0xFF656034)
val OrangeOnTertiaryLight = Color(0xFFFFFFFF)
val OrangeTertiaryContainerLight = Color(0xFFECE4AD)
val OrangeOnTertiaryContainerLight = Color(0xFF1F1C00)

/**
 * Background and surface share the same value, 0xFFFFF8F4, as do their "On" colours, so screens
 * and surfaces look the same unless a container tone is used.
 */
val OrangeBackgroundLight = Color(0xFFFFF8F4)
val OrangeOnBackgroundLight = Color(0xFF201A17)
val OrangeSurfaceLight = Color(0xFFFFF8F4)
val OrangeOnSurfaceLight = Color(0xFF201A17)
val OrangeSurfaceVariantLight = Color(0xFFF3DFD1)
val OrangeOnSurfaceVariantLight = Color(0xFF51443B)
val OrangeOutlineLight = Color(0xFF837469)
val OrangeOutlineVariantLight = Color(0xFFD6C3B6)

val OrangeErrorLight = Color(0xFFBA1A1A)
val OrangeOnErrorLight = Color(0xFFFFFFFF)
val OrangeErrorContainerLight = Color(0xFFFFDAD6)
val OrangeOnErrorContainerLight = Color(0xFF410002)

/**
 * The scrim is opaque black, and Material 3 components that draw a scrim lower its alpha
 * themselves.
 */
val OrangeScrimLight = Color(0xFF000000)
val OrangeInverseSurfaceLight = Color(0xFF362F2B)
val OrangeInverseOnSurfaceLight = Color(0xFFFAEFE8)
/**
 * inversePrimary is a light tone, meant for accents placed on the dark inverseSurface 0xFF362F2B.
 */
val OrangeInversePrimaryLight = Color(0xFFFFB875)

/**
 * The five container tones darken step by step from lowest (white) to highest (0xFFF0E0D4), giving
 * layered surfaces without elevation shadows.
 */
val OrangeSurfaceContainerLowestLight = Color(0xFFFFFFFF)
val OrangeSurfaceContainerLowLight = Color(0xFFFEF1E8)
val OrangeSurfaceContainerLight = Color(0xFFFAEBE0)
val OrangeSurfaceContainerHighLight = Color(0xFFF6E6DA)
val OrangeSurfaceContainerHighestLight = Color(0xFFF0E0D4)

/**
 * lightColorScheme fills every role not passed here, such as surfaceBright or surfaceDim, with its
 * own light defaults, and surfaceTint reuses the primary colour.
 */
val LightCookingAppColors = lightColorScheme(
    primary = OrangePrimaryLight,
    onPrimary = OrangeOnPrimaryLight,
    primaryContainer = OrangePrimaryContainerLight,
    onPrimaryContainer = OrangeOnPrimaryContainerLight,
    inversePrimary = OrangeInversePrimaryLight,

    secondary = OrangeSecondaryLight,
    onSecondary = OrangeOnSecondaryLight,
    secondaryContainer = OrangeSecondaryContainerLight,
    onSecondaryContainer = OrangeOnSecondaryContainerLight,

    tertiary = OrangeTertiaryLight,
    onTertiary = OrangeOnTertiaryLight,
    tertiaryContainer = OrangeTertiaryContainerLight,
    onTertiaryContainer = OrangeOnTertiaryContainerLight,

    background = OrangeBackgroundLight,
    onBackground = OrangeOnBackgroundLight,

    surface = OrangeSurfaceLight,
    onSurface = OrangeOnSurfaceLight,
    surfaceVariant = OrangeSurfaceVariantLight,
    onSurfaceVariant = OrangeOnSurfaceVariantLight,
    surfaceTint = OrangePrimaryLight,
    inverseSurface = OrangeInverseSurfaceLight,
    inverseOnSurface = OrangeInverseOnSurfaceLight,

    error = OrangeErrorLight,
    onError = OrangeOnErrorLight,
    errorContainer = OrangeErrorContainerLight,
    onErrorContainer = OrangeOnErrorContainerLight,

    outline = OrangeOutlineLight,
    outlineVariant = OrangeOutlineVariantLight,
    scrim = OrangeScrimLight,

    surfaceContainer = OrangeSurfaceContainerLight,
    surfaceContainerHigh = OrangeSurfaceContainerHighLight,
    surfaceContainerHighest = OrangeSurfaceContainerHighestLight,
    surfaceContainerLow = OrangeSurfaceContainerLowLight,
    surfaceContainerLowest = OrangeSurfaceContainerLowestLight
)

@Composable
fun RenrevikTheme(
    content: @Composable() () -> Unit
) {
    // MaterialTheme exposes the scheme and typography to all descendants, while shapes stay at
    // Material defaults because none are passed.
    MaterialTheme(
        colorScheme = LightCookingAppColors,
        typography = Typography,
        content = content
    )
}
