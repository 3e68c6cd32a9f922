package co.evnero.bossemployee

import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.location.LocationManager
import android.location.Location
import android.content.Context
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.prefs.PrefStore
import co.evnero.bossemployee.module.authentication.LoginActivity
import co.evnero.bossemployee.module.authentication.splash.SplashActivity
import co.evnero.bossemployee.module.base.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend

/**
 * The README's start command: starts the stand-in backend, launches the app from its launcher activity under
 * Robolectric and prints what each screen shows. With -Dlogin=user:password it logs in from the Welcome screen and
 * prints the five pages of the main screen.
 */
@RunWith(HostRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val backend = startBackend()
        try {
            var screen = follow(launch(SplashActivity::class.java))
            print(screen)
            val login = System.getProperty("login")?.takeIf { it.contains(':') } ?: return
            screen = logIn(login.substringBefore(':'), login.substringAfter(':'))
            print(screen)
            if (screen is MainActivity) {
                for (page in 0 until 5) println(describe(openPage(screen, page), "page $page: "))
            }
        } finally {
            backend.stop()
        }
    }

    companion object {
        /** Starts the backend and points the app's baseUrl setting at it; gives the host device an ANDROID_ID. */
        fun startBackend(): StandInBackend {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "host-device-1")
            val backend = StandInBackend.start(0)
            GlobalContext.get().get<PrefStore>().baseUrl = backend.baseUrl()
            return backend
        }

        fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(type, intent).setup().get()

        /** Runs the main looper (with the backend's replies coming in) until the activity starts another one. */
        fun follow(activity: Activity): Activity {
            val deadline = System.currentTimeMillis() + 15_000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                val next = shadowOf(activity).nextStartedActivity
                if (next != null) {
                    @Suppress("UNCHECKED_CAST")
                    return launch(Class.forName(next.component!!.className) as Class<Activity>, next)
                }
                Thread.sleep(20)
            }
            return activity
        }

        /** Types the credentials into the login screen, taps its button and follows to the next screen. */
        fun logIn(username: String, password: String): Activity {
            val login = launch(LoginActivity::class.java)
            login.findViewById<EditText>(R.id.usernameXet).setText(username)
            login.findViewById<EditText>(R.id.passwordXet).setText(password)
            login.findViewById<View>(R.id.loginBt).performClick()
            return follow(login)
        }

        /** Runs the main looper for a while, with the backend's replies coming in. */
        fun idle(millis: Long = 3_000) {
            val deadline = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /** Puts the device at a position: the GPS provider is on and its last known location is there. */
        fun standAt(latitude: Double, longitude: Double) {
            val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                accuracy = 5f
                time = System.currentTimeMillis()
            })
        }

        fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

        fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ""

        /** Picks an item of the latest list dialog, as a tap on it does. */
        fun chooseItem(index: Int) {
            shadowOf(latestDialog().listView).performItemClick(index)
            idle(500)
        }

        /** What a pull on the list does: the layout's refresh listener runs, and the replies come in. */
        fun pullToRefresh(layout: SwipeRefreshLayout) {
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            idle()
        }

        /** Selects a bottom-navigation item and returns the page it shows. */
        fun openPage(main: MainActivity, index: Int): View {
            val navigation = main.findViewById<BottomNavigationView>(R.id.mainBottomNavView)
            navigation.selectedItemId = navigation.menu.getItem(index).itemId
            idle()
            val pager = main.findViewById<ViewPager>(R.id.mainViewPager)
            return (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()
        }

        fun print(activity: Activity) = println(describe(activity.window.decorView, activity.javaClass.simpleName + ": "))

        /** The visible views that have an id or a text, one per line, indented by depth. */
        fun describe(view: View, title: String = ""): String {
            val out = StringBuilder(title).append(view.javaClass.simpleName).append('\n')
            fun walk(v: View, depth: Int) {
                if (v.visibility != View.VISIBLE) return
                val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
                val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
                if (id != null || text != null) {
                    out.append("  ".repeat(depth)).append(v.javaClass.simpleName)
                    id?.let { out.append(" #").append(it) }
                    text?.let { out.append(" \"").append(it.replace('\n', ' ')).append('"') }
                    out.append('\n')
                }
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
            }
            walk(view, 1)
            return out.toString()
        }
    }
}
