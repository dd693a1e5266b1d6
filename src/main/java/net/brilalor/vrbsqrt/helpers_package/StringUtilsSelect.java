package net.brilalor.vrbsqrt.helpers_package;

import org.apache.commons.lang3.StringUtils;

// The few string utilities that the app selects from Apache Commons.
public class StringUtilsSelect {

    public static double getJaroWinklerDistance(CharSequence first, CharSequence second) {
        return StringUtils.getJaroWinklerDistance(first, second);
    }
}
