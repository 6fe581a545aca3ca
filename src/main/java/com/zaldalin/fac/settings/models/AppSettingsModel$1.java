/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.zaldalin.fac.settings.models;

class AppSettingsModel$1 {}
