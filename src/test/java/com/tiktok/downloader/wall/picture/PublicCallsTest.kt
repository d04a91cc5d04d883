package com.tiktok.downloader.wall.picture

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import unnamed.AppComponent
import unnamed.ComponentBuilder
import unnamed.ComponentImpl
import unnamed.EventRecord

class PublicCallsTest : AppTest() {
    @Test
    fun componentBuilderBuildsAndRefusesNullsAndUnsetValues() {
        val component = AppComponent()
        val built = ComponentBuilder(component, null).zzb(app).zza("unit").zzc() as ComponentImpl
        assertSame(component, built.appComponent)
        assertSame(app, built.context)
        assertEquals("unit", built.identifier)
        assertThrows(NullPointerException::class.java) { ComponentBuilder(component, null).zza(null) }
        assertThrows(IllegalStateException::class.java) { ComponentBuilder(component, null).zza("unit").zzc() }
    }

    @Test
    fun eventRecordNeedsKeyTypeAndPayload() {
        assertEquals("key", EventRecord("key", null, "type", 1, "data").key)
        assertThrows(IllegalArgumentException::class.java) { EventRecord("", "tag", "type", 1, "data") }
        assertThrows(IllegalArgumentException::class.java) { EventRecord("key", "tag", "", 1, "data") }
        assertThrows(NullPointerException::class.java) { EventRecord("key", "tag", "type", 1, null) }
    }
}
