package com.evrirex.yummy.app.business.login;

/**
 * Declares nothing; the screen callbacks live in LoginView.
 */
public interface LoginContract {
}
