package ip3.sgife.eni.core.meta;

/**
 * Tipos documentales del ENI: TD01 a TD20 y TD99 (otros).
 */
public enum TipoDocumental {
	TD01, TD02, TD03, TD04, TD05, TD06, TD07, TD08, TD09, TD10, TD11, TD12, TD13, TD14, TD15, TD16, TD17, TD18, TD19,
	TD20, TD99
}
