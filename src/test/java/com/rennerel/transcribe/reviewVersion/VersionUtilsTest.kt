/*
 * Pins extractVersionNumber to the text inside parentheses, and incrementVersion to a minor bump
 * that carries into the major number.
 */
package com.rennerel.transcribe.reviewVersion

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The review-version job reads the version from a release name and writes the next one back. */
class VersionUtilsTest {

    @Test
    fun releaseNameGivesTheVersionInParentheses() {
        assertEquals("1.3", extractVersionNumber("Release (1.3) for review"))
        assertNull(extractVersionNumber("Release 1.3"))
    }

    @Test
    fun nextVersionBumpsTheMinorNumberAndCarriesAtTen() {
        assertEquals("1.4", incrementVersion("1.3"))
        // The minor 9 carries: it resets to 0 and the major goes from 1 to 2.
        assertEquals("2.0", incrementVersion("1.9"))
        // A third part is dropped, so "1.3.5" becomes "1.4", not "1.3.6".
        assertEquals("1.4", incrementVersion("1.3.5"))
    }

    @Test(expected = NumberFormatException::class)
    fun aPartThatIsNotANumberIsRefused() {
        incrementVersion("1.x")
    }
}
