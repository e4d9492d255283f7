/*
 * Checks that eurosAletras spells BigDecimal amounts as upper-case Spanish words, covering
 * millions, thousands, units, a negative amount, cents alone and a trillion-sized value.
 */
package ip2.comun.utilidades.texto;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Importes en letra: describir recorre todos los grupos del número (millones, miles, unidades).
 */
public class FormateadorNumerosTest {

	/**
	 * The five-second timeout makes a conversion that never ends fail the test instead of blocking
	 * the run.
	 */
	@Test(timeout = 5000)
	public void importeEnLetraConTodosLosGrupos() {
		assertEquals("DOS MILLONES TRESCIENTOS CUARENTA Y CINCO MIL SEISCIENTOS SETENTA Y OCHO EUROS Y NOVENTA CÉNTIMOS",
			FormateadorNumeros.eurosAletras(new BigDecimal("2345678.90")));
		assertEquals("MENOS CINCO EUROS Y UN CÉNTIMO", FormateadorNumeros.eurosAletras(new BigDecimal("-5.01")));
		assertEquals("DIECISÉIS CÉNTIMOS DE EURO", FormateadorNumeros.eurosAletras(new BigDecimal("0.16")));
		assertEquals("UN BILLÓN DE EUROS", FormateadorNumeros.eurosAletras(new BigDecimal("1000000000000")));
	}
}
