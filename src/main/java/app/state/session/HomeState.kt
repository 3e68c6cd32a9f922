/*
 * Holds home-screen session data: plain email, token and login-flag values, plus home data
 * observed as LiveData.
 */
package app.state.session

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.HomeData

interface HomeState {
    fun getEmail(): String?
    fun setEmail(name: String?)
    fun getToken(): String?
    fun setToken(token: String?)
    fun setHomeData(data: HomeData?)
    fun getHomeData(): LiveData<HomeData>
    fun isLoggedIn(): Boolean
    fun setLoggedIn(loggedIn: Boolean)
}
