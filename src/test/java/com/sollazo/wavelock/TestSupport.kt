/*
 * Shared helpers for the Robolectric tests: the application, faked device state (active admin,
 * sensors, keyguard), running the main looper, and launching and destroying activities and
 * ProximityService. launch and createService remember each controller, so destroyAll, which every
 * test's teardown calls, tears down what the test built, services first and then activities
 * through pause, stop and destroy. Sensor readings go straight to the listeners registered with
 * the shadow sensor manager, so a sensor must be added before its readings are sent.
 */
package com.sollazo.wavelock

import android.app.Activity
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import com.sollazo.wavelock.receiver.AdminReceiver
import com.sollazo.wavelock.service.ProximityService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

val app: MyApplication
    get() = RuntimeEnvironment.getApplication() as MyApplication

fun grantAdmin() {
    // Marks AdminReceiver as the active admin in the shadow DevicePolicyManager.
    shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setActiveAdmin(ComponentName(app, AdminReceiver::class.java))
}

fun addSensor(type: Int): Sensor =
    ShadowSensor.newInstance(type).also { shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(it) }

/**
 * A lock shows here as the keyguard being locked.
 */
fun isLocked() = app.getSystemService(KeyguardManager::class.java).isKeyguardLocked

/**
 * Advances the main looper's clock by millis and runs every task due by then; with 0 it runs only
 * what is due now.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

private val services = mutableListOf<ServiceController<ProximityService>>()

private val activities = mutableListOf<ActivityController<out Activity>>()

/** Launches an activity to resumed, as Android does. */
fun <T : Activity> launch(type: Class<T>): ActivityController<T> =
    Robolectric.buildActivity(type).setup().also { activities += it }

/** A phone with a proximity sensor, and the service created on it as Android creates it. */
fun createService(): ProximityService {
    addSensor(Sensor.TYPE_PROXIMITY)
    // Only create runs, and onStartCommand is not called; each call also adds another proximity
    // sensor.
    return Robolectric.buildService(ProximityService::class.java).create().also { services += it }.get()
}

/**
 * Destroys what a test launched, so that neither ProximityService.instance nor an activity that
 * AppCompat would recreate on a night-mode change outlives it.
 */
fun destroyAll() {
    services.forEach { it.destroy() }
    services.clear()
    activities.forEach { it.pause().stop().destroy() }
    activities.clear()
}

/** Sends readings of the given sensor type to the listeners registered with the sensor manager. */
fun sendReadings(type: Int, vararg values: FloatArray) {
    val sensorManager = app.getSystemService(SensorManager::class.java)
    for (value in values) {
        // Each array becomes one event for the default sensor of that type.
        val event = SensorEventBuilder.newBuilder().setSensor(sensorManager.getDefaultSensor(type)).setValues(value).build()
        shadowOf(sensorManager).sendSensorEventToListeners(event)
    }
}

/** One wave of the hand: near, then far. */
fun wave() = sendReadings(Sensor.TYPE_PROXIMITY, floatArrayOf(0f), floatArrayOf(5f))

/**
 * A click, then the main looper idles: ButterKnife's debouncing listeners ignore every click
 * until a runnable they post re-enables them.
 */
fun android.app.Activity.tap(id: Int) {
    findViewById<android.view.View>(id).performClick()
    idle()
}
