/*
 * Tests the separate jobs a TaggedHolder takes on depending on the constructor used. Robolectric
 * supplies views, activities, the Android keystore and system services. Most tests build one
 * holder, call the methods of its role and inspect its first, second or third slot, where the role
 * keeps its state.
 */
package app.holder

import adapter.AdapterCallback
import android.app.Activity
import android.content.ClipDescription
import android.graphics.*
import android.net.Uri
import android.view.View
import androidx.fragment.app.ViewModelOwner
import androidx.lifecycle.*
import androidx.recyclerview.widget.RecyclerView
import bridge.CallbackHolder
import com.google.android.gms.internal.measurement.ProgramEvent
import com.google.firebase.encoders.*
import daylight.DaylightState
import extras.Extras
import layout.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import pool.SimplePool
import priority.Priority
import reflection.FieldAccessException
import support.PooledItem
import widget.TaggedCallback
import windowinfo.LayoutInfo
import java.security.*
import java.util.IllegalFormatException
import java.util.function.Consumer
import javax.crypto.*
import javax.crypto.spec.IvParameterSpec

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    class VM : ViewModel()

    private val ctx = RuntimeEnvironment.getApplication()

    @Test fun recycleAllPoolsAtMost30() {
        val h = TaggedHolder(object : AdapterCallback {})
        /**
         * 31 items meet a pool that stops at 30: the list is emptied, the 31st is not kept, and
         * the first item sits in slot 0.
         */
        val items = ArrayList((1..31).map { PooledItem() })
        val first = items[0]
        h.recycleAll(items)
        val pool = h.first as SimplePool
        assertTrue(items.isEmpty())
        assertEquals(30, pool.size)
        assertSame(first, pool.items[0])
        assertEquals(7, h.offsetPosition(7, 0))
        val again = arrayListOf(PooledItem(), first)
        /**
         * An item already pooled throws before anything is taken from the list, so both items
         * stay.
         */
        assertEquals("Already in the pool!", assertThrows(IllegalStateException::class.java) { h.recycleAll(again) }.message)
        assertEquals(2, again.size)
    }

    @Test fun childrenAndText() {
        val rv = RecyclerView(ctx)
        val v = View(ctx)
        rv.addView(View(ctx))
        rv.addView(v)
        // Kind 4 with a RecyclerView target reports that view's children: 2 here, with v at index
        // 1.
        val h = TaggedHolder(TaggedCallback(4, rv))
        assertEquals(2, h.getChildCount())
        assertSame(v, h.getChildAt(1))
        assertEquals("0, hidden list:0", h.toString())
    }

    @Test fun layoutInfoOnChangeOnly() {
        val a = Robolectric.buildActivity(Activity::class.java).get()
        val b = Robolectric.buildActivity(Activity::class.java).get()
        val got = ArrayList<Any>()
        val reg = LayoutListenerRegistry()
        val l = LayoutListener(a, Consumer { got.add(it) })
        reg.listeners.add(l)
        reg.listeners.add(LayoutListener(b, Consumer { got.add("b") }))
        // Updates for a reach only a's listener, so got never receives "b".
        val h = TaggedHolder(CallbackHolder(reg))
        val info = LayoutInfo(listOf(Rect(0, 0, 1, 9)))
        h.updateLayoutInfo(a, info)
        assertEquals(listOf(info), got)
        assertSame(info, l.lastInfo)
        // A new LayoutInfo with equal bounds is equal to the last one, so nothing is delivered
        // again.
        h.updateLayoutInfo(a, LayoutInfo(listOf(Rect(0, 0, 1, 9))))
        assertEquals(1, got.size)
        // Reset forgets the last info, so the same info is delivered once more.
        h.resetLayoutInfo(a)
        h.updateLayoutInfo(a, info)
        assertEquals(2, got.size)
    }

    @Test fun viewModelsByKey() {
        val owner = ViewModelOwner()
        val h = TaggedHolder(owner)
        val m = h.get(ViewModel::class.java, "k")
        assertSame(m, owner.viewModelStore.map["k"])
        // Another class under the same key clears the old model and takes its place; asking for
        // the base class then returns the new model.
        val vm = h.get(VM::class.java, "k")
        assertTrue(m.cleared)
        assertSame(vm, h.get(ViewModel::class.java, "k"))
    }

    @Test fun viewModelKeyAndRejects() {
        val seen = ArrayList<Any?>()
        val f = object : ViewModelFactory() {
            override fun <T : ViewModel> create(c: Class<T>, e: Extras): T = super.create(c, e).also { seen.add(e.map[CreationExtrasKey.VIEW_MODEL_KEY]) }
        }
        val h = TaggedHolder(ViewModelStore(), f)
        h.get(VM::class.java)
        // Without a key, the default key is that prefix plus the canonical class name, and the
        // holder's own Extras stay empty.
        assertEquals(listOf("androidx.lifecycle.ViewModelProvider.DefaultKey:app.holder.TaggedHolderTest.VM"), seen)
        assertTrue((h.third as Extras).map.isEmpty())
        class Local : ViewModel()
        // A local class has no canonical name, so get rejects it.
        assertThrows(IllegalArgumentException::class.java) { h.get(Local::class.java) }
    }

    @Test fun keyStoredAndReused() {
        val node = HolderNode("a")
        val h = TaggedHolder(ctx, node)
        val out = h.encrypt(ByteArray(20))
        // 20 bytes pad to 32 under PKCS7 and sit behind a 16-byte IV: 48 bytes in all.
        assertEquals(48, out.size)
        // A fresh IV per call makes equal inputs encrypt differently.
        assertFalse(out.contentEquals(h.encrypt(ByteArray(20))))
        // A second holder on the same node reads back the stored key, which decrypts the first
        // output using its leading IV.
        val key = TaggedHolder(ctx, node).third as Key
        val c = Cipher.getInstance("AES/CBC/PKCS7Padding")
        c.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(out, 0, 16))
        assertArrayEquals(ByteArray(20), c.doFinal(out, 16, 32))
    }

    @Test fun missingCertificate() {
        val node = HolderNode("gone")
        // With the alias deleted first, construction fails with a message naming it and leaves the
        // preferences empty.
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry("gone")
        val e = assertThrows(Exception::class.java) { TaggedHolder(ctx, node) }
        assertEquals("No certificate found under alias: gone", e.message)
        assertTrue(ctx.getSharedPreferences("FlutterSecureKeyStorage", 0).all.isEmpty())
    }

    @Test fun namedValues() {
        val h = TaggedHolder("name")
        for (v in listOf("a", intArrayOf(1, 2))) {
            // Each pass makes a node holding the value, links it after the tail kept in third, and
            // makes it the new tail.
            val n = HolderNode(28, false)
            n.first = v
            (h.third as HolderNode).second = n
            h.third = n
        }
        // Values print in order inside braces after the name, and the int array prints by its
        // contents.
        assertEquals("name{a, [1, 2]}", h.toString())
    }

    @Test fun cloneCopiesEventsDeeply() {
        val h = TaggedHolder(ProgramEvent("e", 1, mapOf("p" to 1)))
        val made = ProgramEvent("m", 2, null)
        (h.third as ArrayList<Any?>).add(made)
        // The clone's event equals the original but is not the same object, and list events are
        // copied: the copy's new param leaves made's params empty.
        val c = h.clone() as TaggedHolder
        assertEquals(h.first, c.first)
        assertNotSame(h.first, c.first)
        val copy = (c.third as List<*>)[0] as ProgramEvent
        assertEquals(made, copy)
        copy.params["x"] = 1
        assertTrue(made.params.isEmpty())
        // A holder built from 9 alone is not cloneable.
        assertThrows(CloneNotSupportedException::class.java) { TaggedHolder(9).clone() }
    }

    @Test fun oneEncoderKindPerType() {
        val s = String::class.java
        val oe = ObjectEncoder<String> { _, _ -> }
        val ve = ValueEncoder<String> { _, _ -> }
        for (k in listOf(7, 9)) {
            val h = TaggedHolder(k)
            // Registering returns the holder, and a type keeps one encoder kind at a time: the
            // object encoder evicts the value encoder, and later the reverse, for kinds 7 and 9
            // alike.
            assertSame(h, h.registerEncoder(s, ve).registerEncoder(s, oe))
            assertEquals(mapOf(s to oe), h.first)
            assertEquals(mapOf<Any, Any>(), h.second)
            h.registerEncoder(s, ve)
            assertEquals(mapOf(s to ve), h.second)
            assertEquals(mapOf<Any, Any>(), h.first)
        }
    }

    @Test fun fieldValue() {
        val p = Point(3, 4)
        val f = Point::class.java.getField("x")
        // Reads and writes Point.x reflectively as an Integer; a wrong type in either direction
        // becomes FieldAccessException.
        val h = TaggedHolder(p, f, Int::class.javaObjectType, 0, false)
        assertEquals(3, h.getValue())
        h.setValue(5)
        assertEquals(5, p.x)
        assertThrows(FieldAccessException::class.java) { h.setValue("s") }
        assertThrows(FieldAccessException::class.java) { TaggedHolder(p, f, String::class.java, 0, false).getValue() }
    }

    @Test fun backendContext() {
        val h = TaggedHolder(0, false)
        h.setBackendName("b")
        h.third = Priority.HIGH
        // extras is never set, yet build succeeds, so only backendName and priority are required.
        val c = h.build()
        assertEquals("b", c.backendName)
        assertEquals(Priority.HIGH, c.priority)
    }

    @Test fun backendContextErrors() {
        val h = TaggedHolder(0, false)
        assertEquals("Missing required properties: backendName priority",
            assertThrows(IllegalStateException::class.java) { h.build() }.message)
        // A null name is rejected when it is set, not later at build.
        assertEquals("Null backendName", assertThrows(NullPointerException::class.java) { h.setBackendName(null) }.message)
    }

    @Test fun contentInfoDaylightAndFormat() {
        val u = Uri.parse("a:1")
        val l = Uri.parse("b:2")
        val d = ClipDescription("x", arrayOf("a/b"))
        val h = TaggedHolder(u, d, l, 0, false)
        assertSame(u, h.getContentUri())
        assertSame(d, h.getDescription())
        assertSame(l, h.getLinkUri())
        val lm = ctx.getSystemService(android.location.LocationManager::class.java)
        val day = TaggedHolder(ctx, lm)
        assertSame(lm, day.second)
        assertTrue(day.third is DaylightState)
        TaggedHolder.format("%s %d", "a", 1)
        // A %d given a String throws IllegalFormatException instead of printing.
        assertThrows(IllegalFormatException::class.java) { TaggedHolder.format("%d", "a") }
    }
}
