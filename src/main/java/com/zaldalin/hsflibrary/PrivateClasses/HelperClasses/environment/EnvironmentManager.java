/*
 * Holds the selected Environment in one lazily created shared instance, starting as STProduction
 * until setEnvironment replaces it.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.environment;

public class EnvironmentManager {

  private static EnvironmentManager instance;
  private Environment environment = Environment.STProduction;

  private EnvironmentManager() {}

  /**
   * Creates the instance on the first call and returns that same one afterwards.
   */
  public static EnvironmentManager getInstance() {

    if (instance == null) {
      instance = new EnvironmentManager();
    }
    return instance;
  }

  public void setEnvironment(Environment environment) {
    this.environment = environment;
  }

  public Environment getEnvironment() {
    return this.environment;
  }
}
