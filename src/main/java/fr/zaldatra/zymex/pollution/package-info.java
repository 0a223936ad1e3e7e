/**
 * Makes every parameter in this package non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package fr.zaldatra.zymex.pollution;

import javax.annotation.ParametersAreNonnullByDefault;
