package com.garderix.core.common.utils

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class ZipUtilsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aJapaneseTextLongerThanOneReadIsReadBackAsItWasWritten() {
        // 3 bytes a character in UTF-8: 30000 bytes, so a 16 KB read ends inside a character
        val text = "北側変電所の点検".repeat(1250)
        val path = File(folder.root, "site.dhm").path
        ZipUtils.zipString(path, ZipUtils.TextZipEntry(ZipUtils.DATA_ENTRY_NAME, text))

        assertEquals(text, ZipUtils.readZipEntryData(path))
    }
}
