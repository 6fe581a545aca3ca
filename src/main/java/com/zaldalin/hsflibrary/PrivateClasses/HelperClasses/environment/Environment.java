/*
 * Deployment environments a caller can select: development, staging and production.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.environment;

public enum Environment {
  STDevelopment,
  STStaging,
  STProduction
}
