/**
 * Makes every method parameter in this package non-null unless it is annotated otherwise.
 */
@ParametersAreNonnullByDefault
package fr.zaldatra.zymex.bio;

import javax.annotation.ParametersAreNonnullByDefault;
