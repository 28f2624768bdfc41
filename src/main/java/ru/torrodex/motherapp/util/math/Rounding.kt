package ru.torrodex.motherapp.util.math

import kotlin.math.roundToInt

/**
 * roundHalfDown(2.7f) returns 2.5f. roundScaled(2700f) also reaches 2.5, then truncates it to 2.
 */
object Rounding {
  /** Floors the value to a multiple of 0.5. */
  @JvmStatic
  fun roundHalfDown(value: Float): Float = if (Math.round(value) > value) (Math.round(value) - 0.5).toFloat() else Math.round(value).toFloat()

  /** Applies the same half-step flooring to value / 1000 and truncates the result to Int. */
  fun roundScaled(value: Float): Int = (if ((value / 1000f).roundToInt() > (value / 1000f)) ((value / 1000f).roundToInt() - 0.5).toInt() else (value / 1000f).roundToInt())
}
