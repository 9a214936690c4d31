package cylaza;

import java.util.Properties;
import java.util.Scanner;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.Context;

import org.apache.openejb.BeanContext;
import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;

/**
 * Starts the module in the embedded EJB container (OpenEJB) on an in-memory H2 database, prints the
 * JNDI name of each deployed bean and stops when its input ends. Tests start the container the same way.
 */
public class Start {

	public static EJBContainer iniciar() {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		Properties p = new Properties();
		p.put("cylazaDS", "new://Resource?type=DataSource");
		p.put("cylazaDS.JdbcDriver", "org.h2.Driver");
		p.put("cylazaDS.JdbcUrl", "jdbc:h2:mem:cylaza;DB_CLOSE_DELAY=-1");
		p.put("cylazaDS.UserName", "sa");
		p.put("cylazaDS.Password", "");
		p.put("cylazaDS.JtaManaged", "true");
		p.put("openejb.jndiname.format", "{ejbName}/{interfaceType.annotationNameLC}");
		return EJBContainer.createEJBContainer(p);
	}

	public static void main(String[] args) {
		EJBContainer container = iniciar();
		try {
			for (BeanContext bean : SystemInstance.get().getComponent(ContainerSystem.class).deployments()) {
				if (bean.getBusinessLocalInterfaces().size() > 0) {
					System.out.println(bean.getEjbName() + "/local");
				}
			}
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				in.nextLine();
			}
		} finally {
			container.close();
		}
	}
}
