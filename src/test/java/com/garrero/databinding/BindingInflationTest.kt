package com.garrero.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric

// Inflates each layout through its binding class: bind() throws on the first missing view (NullPointerException)
// or mistyped view (ClassCastException), for each binding class the build compiles. An activity inflates them:
// some hold a <fragment>.
@RunWith(ParameterizedRobolectricTestRunner::class)
class BindingInflationTest(private val bindingClass: String) {

    @Test
    fun inflatesThroughItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflate = Class.forName(bindingClass).getMethod("inflate", LayoutInflater::class.java)
        val binding = try {
            // inflate is static, so the receiver is null.
            inflate.invoke(null, activity.layoutInflater)
        } catch (e: InvocationTargetException) {
            // Rethrows what inflate threw, so the report names the missing or mistyped view rather
            // than the reflection wrapper.
            throw e.targetException
        }
        assertNotNull(binding)
    }

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun bindingClasses(): List<Array<Any>> {
            // The folder of the compiled binding classes, found through one of them.
            val folder = File(ItemNavBarBinding::class.java.getResource("ItemNavBarBinding.class")!!.toURI()).parentFile
            // Sorted so the tests are named and run in the same order each time. Names with
            // another ending are left out.
            return folder.list()!!.filter { it.endsWith("Binding.class") }.sorted()
                .map { arrayOf<Any>("com.garrero.databinding." + it.removeSuffix(".class")) }
        }
    }
}
