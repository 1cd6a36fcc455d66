package com.evsaria.android.i_account

interface IAccountService {
    fun onAppStart()

    fun onAppQuit()
}
