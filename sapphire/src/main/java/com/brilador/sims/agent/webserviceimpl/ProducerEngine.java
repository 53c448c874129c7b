package com.brilador.sims.agent.webserviceimpl;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

import com.brilador.sims.agent.processengine.discovery.Discovery;
import com.brilador.sims.agent.rabbit.AgentProducerResponeData;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

/**
 * Publishes the agent job handler's messages to the agent message broker (RabbitMQ). The broker and
 * queue come from the system properties sapphire.rabbitmq.host, sapphire.rabbitmq.port and
 * sapphire.rabbitmq.queue (default localhost, 5672, agentjobs).
 */
@Component
public class ProducerEngine {

	private final ConnectionFactory factory = new ConnectionFactory();
	/**
	 * Read once when the bean is created, so later changes to the property never reach this
	 * instance.
	 */
	private final String queue = System.getProperty("sapphire.rabbitmq.queue", "agentjobs");

	public ProducerEngine() {
		factory.setHost(System.getProperty("sapphire.rabbitmq.host", "localhost"));
		factory.setPort(Integer.getInteger("sapphire.rabbitmq.port", 5672));
	}

	/**
	 * Sends data to the queue, with its type, system, site and customer as message headers, and
	 * waits for the broker to confirm it. Returns null when the send failed.
	 */
	public AgentProducerResponeData sendMessageToQueue(String data, int nType, Object key, int nSystemID, int siteId, String customerName) {
		Map<String, Object> headers = new HashMap<String, Object>();
		headers.put("nType", nType);
		headers.put("nSystemID", nSystemID);
		headers.put("siteId", siteId);
		headers.put("customerName", customerName);
		// One connection and one channel per message; try-with-resources closes both even when
		// publishing or confirming fails.
		try (Connection conn = factory.newConnection(); Channel channel = conn.createChannel()) {
			// Durable, non-exclusive and not auto-deleted. If a queue of this name already exists
			// with other settings, the broker refuses it and the send returns null.
			channel.queueDeclare(queue, true, false, false, null);
			channel.confirmSelect();
			channel.basicPublish("", queue, new AMQP.BasicProperties.Builder().deliveryMode(2).headers(headers).build(),
					data.getBytes(StandardCharsets.UTF_8));
			// Waits up to 10000 ms for the confirm. A nack or a timeout throws, so the caller gets
			// null.
			channel.waitForConfirmsOrDie(10000);
			return new AgentProducerResponeData();
		} catch (Exception e) {
			Discovery.logger.error("sendMessageToQueue:: message of type " + nType + " for system " + nSystemID + " not sent " + e.getMessage(), e);
			return null;
		}
	}
}
