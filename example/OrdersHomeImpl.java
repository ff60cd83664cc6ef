import com.pelrofen.fauxejb.StatelessSessionHomeImpl;

/**
 * An example stateless service: its home is registered as "Orders", with its off switch as
 * "Orders_OffSwitch", and the process serves until it is shut down.
 */
public class OrdersHomeImpl extends StatelessSessionHomeImpl {
    public OrdersHomeImpl() throws java.rmi.RemoteException {
        super("Orders");
    }

    public static void main(String[] args) throws Exception {
        StatelessSessionHomeImpl.deployHome(OrdersHomeImpl.class);
    }
}
