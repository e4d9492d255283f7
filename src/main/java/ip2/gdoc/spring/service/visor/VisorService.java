/*
 * Adds to GDOCViewService the request-stacking check that AbstractDefaultVisorService leaves to
 * its subclasses.
 */
package ip2.gdoc.spring.service.visor;

import ip2.gdoc.spring.service.comun.GDOCViewService;

public interface VisorService extends GDOCViewService {

	boolean hayQueApilarPeticion();
}
