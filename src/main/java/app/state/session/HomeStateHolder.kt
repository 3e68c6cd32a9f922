/*
 * Keeps home-screen session state in memory. Email, token and the login flag are plain fields that
 * start as null or false in each new instance, while home data is pushed through a SingleLiveEvent
 * that observers read via getHomeData.
 */
package app.state.session

import androidx.lifecycle.LiveData

import co.evnero.bossemployee.data.response.HomeData

import app.ui.widget.SingleLiveEvent

class HomeStateHolder : HomeState {
    private val homeData = SingleLiveEvent<HomeData>()

    private var email: String? = null
    private var token: String? = null
    private var loggedIn = false

    override fun getHomeData(): LiveData<HomeData> {
        return homeData
    }

    override fun getEmail(): String? = email

    override fun setEmail(name: String?) {
        email = name
    }

    override fun getToken(): String? = token

    override fun setToken(token: String?) {
        this.token = token
    }

    /**
     * A null argument is passed on to the event unchanged.
     */
    override fun setHomeData(data: HomeData?) {
        homeData.pending(data)
    }

    override fun isLoggedIn(): Boolean = loggedIn

    override fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }
}
