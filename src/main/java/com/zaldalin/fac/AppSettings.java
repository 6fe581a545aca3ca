/*
 * Turns the compile-time brand and build type from AppConfig into the settings the app reads: a
 * build label string, the server environment, brand-group flags, and register and launch modes.
 * Every method reads those static final constants, so each result is fixed for a given build. Most
 * methods switch on getBrand(). isProductQuerySupported reuses isSpecialBrand, so the two always
 * agree.
 */
package com.zaldalin.fac;

import android.content.Context;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.environment.Environment;
import com.cablevision.optimum.hsf.R;

public class AppSettings {
    public static BuildType getBuildType(){
        return AppConfig.buildType;
    }

    /**
     * Looks up the string resource for the build type, so it needs a Context to resolve it. With
     * AppConfig.buildType set to LIVE, this returns the hockey_live string.
     */
    public static String getBuildLabel(Context ctx){
        String label;
        switch(getBuildType()){
            case ALPHA:
                label = ctx.getString(R.string.hockey_alpha);
                break;
            case BETA:
                label = ctx.getString(R.string.hockey_beta);
                break;
            case LIVE:
                label = ctx.getString(R.string.hockey_live);
                break;
            // Reached only by a BuildType value the cases do not list; such a value falls back to
            // the alpha label.
            default:
                label = ctx.getString(R.string.hockey_alpha);
                break;
        }
        return label;
    }

    public static Brand getBrand(){ return AppConfig.brand; }

    /**
     * Only DEFAULT maps to STStaging. Every listed brand and the default branch map to
     * STProduction, so the configured brand gets the production environment.
     */
    public static Environment getServerEnvironment(){
        Environment env;
        switch(getBrand()){
            case DEFAULT:
                env = Environment.STStaging;
                break;
            case BSG:
                env = Environment.STProduction;
                break;
            case CABLEVISION:
                env = Environment.STProduction;
                break;
            case COMCAST:
                env = Environment.STProduction;
                break;
            case DTAG:
                env = Environment.STProduction;
                break;
            case DTAG_FAC:
                env = Environment.STProduction;
                break;
            case BHN:
                env = Environment.STProduction;
                break;
            case VODAFONE:
                env = Environment.STProduction;
                break;
            case TELUS:
                env = Environment.STProduction;
                break;
            case SHAW:
                env = Environment.STProduction;
                break;
            default:
                env = Environment.STProduction;
                break;
        }
        return env;
    }

    /**
     * True for exactly three constants. These are the same three that getRegisterMode maps to
     * REGISTER_ON_CONNECT. Every other brand falls through to false.
     */
    public static boolean isSpecialBrand(){
        boolean isSpecial;
        switch(getBrand()){
            case BSG:
                isSpecial = true;
                break;
            case DTAG_FAC:
                isSpecial = true;
                break;
            case VODAFONE:
                isSpecial = true;
                break;
            default:
                isSpecial = false;
        }
        return isSpecial;
    }

    /**
     * False for DEFAULT and for two other listed constants. The default branch returns true, so a
     * brand without its own case counts as standard. The three special brands are also standard,
     * so this flag and isSpecialBrand can both be true at once.
     */
    public static boolean isStandardBrand(){
        boolean isStandard;
        switch(getBrand()){
            case DEFAULT:
                isStandard = false;
                break;
            case BSG:
                isStandard = true;
                break;
            case CABLEVISION:
                isStandard = true;
                break;
            case COMCAST:
                isStandard = false;
                break;
            case DTAG:
                isStandard = true;
                break;
            case DTAG_FAC:
                isStandard = true;
                break;
            case BHN:
                isStandard = true;
                break;
            case VODAFONE:
                isStandard = true;
                break;
            case TELUS:
                isStandard = true;
                break;
            case SHAW:
                isStandard = false;
                break;
            default:
                isStandard = true;
                break;
        }
        return isStandard;
    }

    /**
     * A single-constant check: only DTAG_FAC returns true, and the default branch leaves the
     * initial false.
     */
    public static boolean isDtagFac(){
        boolean isDtagFac = false;
        switch(getBrand()){
            case DTAG_FAC:
                isDtagFac = true;
                break;
            default:
                break;
        }
        return isDtagFac;
    }

    /**
     * A single-constant check: only BSG returns true. Every other brand keeps the initial false.
     */
    public static boolean isBsg(){
        boolean isBsg = false;
        switch(getBrand()){
            case BSG:
                isBsg = true;
                break;
            default:
                break;
        }
        return isBsg;
    }

    /**
     * There is no default branch, so any brand other than the two listed cases keeps the initial
     * false.
     */
    public static boolean isTelusOrShaw(){
        boolean isTelusOrShaw = false;
        switch(getBrand()){
            case TELUS:
                isTelusOrShaw = true;
                break;
            case SHAW:
                isTelusOrShaw = true;
                break;
        }
        return isTelusOrShaw;
    }

    /**
     * The three special brands register on connect. All other brands, including the default
     * branch, never register. No branch here returns REGISTER_ON_STARTUP.
     */
    public static RegisterMode getRegisterMode(){
        RegisterMode regMode;
        switch(getBrand()){
            case DEFAULT:
                regMode = RegisterMode.REGISTER_NEVER;
                break;
            case BSG:
                regMode = RegisterMode.REGISTER_ON_CONNECT;
                break;
            case CABLEVISION:
                regMode = RegisterMode.REGISTER_NEVER;
                break;
            case COMCAST:
                regMode = RegisterMode.REGISTER_NEVER;
                break;
            case DTAG:
                regMode = RegisterMode.REGISTER_NEVER;
                break;
            case DTAG_FAC:
                regMode = RegisterMode.REGISTER_ON_CONNECT;
                break;
            case BHN:
                regMode = RegisterMode.REGISTER_NEVER;
                break;
            case VODAFONE:
                regMode = RegisterMode.REGISTER_ON_CONNECT;
                break;
            case TELUS:
                regMode = RegisterMode.REGISTER_NEVER;
                break;
            case SHAW:
                regMode = RegisterMode.REGISTER_NEVER;
                break;
            default:
                regMode = RegisterMode.REGISTER_NEVER;
                break;
        }
        return regMode;
    }

    /**
     * Every branch yields LAUNCH_MODE_FIND, so the result does not depend on the brand.
     */
    public static LaunchMode getLaunchMode(){
        LaunchMode launchMode;
        switch(getBrand()){
            case DEFAULT:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
            case BSG:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
            case CABLEVISION:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
            case COMCAST:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
            case DTAG:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
            case DTAG_FAC:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
            case BHN:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
            case VODAFONE:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
            case TELUS:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
            case SHAW:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
            default:
                launchMode = LaunchMode.LAUNCH_MODE_FIND;
                break;
        }
        return launchMode;
    }

    /**
     * Product information can be queried by the brands that have the connect part.
     */
    public static boolean isProductQuerySupported(){
        return isSpecialBrand();
    }
}
