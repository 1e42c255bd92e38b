/*
 * Application subclass that takes on Sugar ORM's setup by extending SugarApp.
 */
package edu.soldelix.cs.dartnets.myrun3.application;

import com.orm.SugarApp;

public class MyApplication extends SugarApp {
}
