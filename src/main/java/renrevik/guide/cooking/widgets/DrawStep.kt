/*
 * Lists four draw phases: idle, spinning, landing and result.
 */
package renrevik.guide.cooking.widgets

enum class DrawStep { IDLE, SPINNING, LANDING, RESULT }
