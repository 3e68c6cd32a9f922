/*
 * Reacts to the outcome of a login request on the login screen. It hides the loading overlay, then
 * shows an error dialog or opens MainActivity. The observed value is cast to Resource, so the
 * watched LiveData must emit Resource objects or null; a null emission only hides the overlay. A
 * transport error in errorMessage takes priority over data. When data is present it must be a
 * Login, and its error code and role choose the branch.
 */
package app.auth.register

import android.content.Intent
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Login
import co.evnero.bossemployee.module.authentication.LoginActivity
import co.evnero.bossemployee.module.base.MainActivity

class LoginObserver<T>(val activity: LoginActivity) : Observer<T>{

    override fun onChanged(it: T) {
        // A value that is not a Resource throws ClassCastException here.
        val resource = it as Resource<*>?
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // Hidden before any branch, so the overlay is cleared even on a null or empty result.
        loadingRl.setGone()
        if (resource != null) {
            when {
                resource.errorMessage != null -> {
                    val dialog = AlertDialog.Builder(activity).apply {
                        setTitle(R.string.request_error)
                        setMessage(resource.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data))
                    }
                    dialog.setPositiveButton(R.string.close, null).show()
                }
                // Reached only when errorMessage is null; if data is also null, nothing further
                // happens.
                resource.data != null -> {
                    // Assumes the data is a Login; any other type throws here.
                    val login = resource.data as Login
                    when {
                        // an error code of "0" means success
                        login.error != "0" -> {
                            val dialog = AlertDialog.Builder(activity).apply {
                                setTitle(R.string.request_error)
                                setMessage(login.error!!)
                            }
                            dialog.setPositiveButton(R.string.close, null).show()
                        }
                        // Error codes are checked first, so only an otherwise successful login
                        // reaches this role test; roleNo "2" is still refused with
                        // authorization_failed.
                        login.roleNo == "2" -> {
                            val message = activity.getString(R.string.authorization_failed)
                            val dialog = AlertDialog.Builder(activity).apply {
                                setTitle(R.string.request_error)
                                setMessage(message)
                            }
                            dialog.setPositiveButton(R.string.close, null).show()
                        }
                        else -> {
                            // Any other role with error "0" opens MainActivity.
                            val intent = Intent(activity, MainActivity::class.java)
                            activity.startActivity(intent)
                        }
                    }
                }
                else -> Unit
            }
        }
    }
}
