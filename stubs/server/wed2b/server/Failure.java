package wed2b.server;

/**
 * Part of the backend stand-in: thrown by a route for bad input; the server answers
 * {"resultCode": 201, "message": message}.
 */
public class Failure extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public Failure(String message) {
		super(message);
	}
}
