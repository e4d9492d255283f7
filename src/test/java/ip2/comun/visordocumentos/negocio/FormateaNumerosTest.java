/*
 * Pins down euro amounts written in Spanish words by eurosAletras, and the amount formatting of
 * FormateaNumeros and FormateadorNumeros. Both formatters are run against the same cases so that
 * they stay in step.
 */
package ip2.comun.visordocumentos.negocio;

import static org.junit.Assert.assertEquals;

import ip2.comun.utilidades.texto.FormateadorNumeros;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Importes en letra y con formato de FormateaNumeros y de su gemelo FormateadorNumeros.
 */
public class FormateaNumerosTest {

	/**
	 * The timeout turns a conversion that never ends into a failure instead of a hung build.
	 */
	@Test(timeout = 5000)
	public void importesEnLetra() {
		assertEquals("DOS EUROS", FormateaNumeros.eurosAletras(new BigDecimal("2.00")));
		// A negative amount gets a leading MENOS, and -2.5 yields fifty cents, so a single decimal
		// is read as tenths.
		assertEquals("MENOS DOS EUROS Y CINCUENTA CÉNTIMOS", FormateaNumeros.eurosAletras(new BigDecimal("-2.5")));
		assertEquals("UN MILLÓN DE EUROS Y UN CÉNTIMO", FormateaNumeros.eurosAletras(new BigDecimal("1000000.01")));
		assertEquals("DOS BILLONES DE EUROS", FormateaNumeros.eurosAletras(new BigDecimal("2000000000000")));
		assertEquals("DOS MIL VEINTIÚN EUROS", FormateaNumeros.eurosAletras(new BigDecimal("2021")));
		// Below one euro only the cents are written, followed by DE EURO.
		assertEquals("VEINTINUEVE CÉNTIMOS DE EURO", FormateaNumeros.eurosAletras(new BigDecimal("0.29")));
	}

	/** El signo se conserva también cuando la parte entera ya viene con puntos. */
	@Test
	public void importesConFormato() {
		FormateaNumeros formatea = new FormateaNumeros();
		FormateadorNumeros formateador = new FormateadorNumeros();
		// Each pair is an input and its expected result with two decimals. 5,129 gives 5,12, so
		// extra decimals are cut off, not rounded.
		for (String[] caso : new String[][] {{"-1.234,5", "-1.234,50"}, {"-1234567,5", "-1.234.567,50"}, {"2", "2,00"},
			{"5,129", "5,12"}}) {
			assertEquals(caso[1], formatea.formateaImporte(caso[0], 2));
			assertEquals(caso[1], formateador.formateaImporte(caso[0], 2));
		}
		// The leading zeros and the thousands point are dropped, and the decimal comma stays.
		assertEquals("1234,50", formatea.desFormateaImporte("001.234,50"));
		assertEquals("20240.0.00.1.2.3", formatea.formateaOperacionEnlace("20240000123"));
	}
}
