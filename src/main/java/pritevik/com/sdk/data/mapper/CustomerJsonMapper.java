package pritevik.com.sdk.data.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pritevik.com.sdk.data.model.CustomerEntity;

public class CustomerJsonMapper {

    private final Gson gson;


    public CustomerJsonMapper() {
        this.gson = new Gson();
    }

    /**
     * Transform from valid json string to {@link CustomerEntity}.
     *
     * @param customerEntityResponse A json representing a customer.
     * @return {@link CustomerEntity}.
     * @throws JsonSyntaxException if the json string is not a valid json structure.
     */
    public CustomerEntity transformJsonToCustomerModel(String customerEntityResponse) throws JsonSyntaxException {
        try {
            final Type customerEntityType = new TypeToken<CustomerEntity>() {
            }.getType();
            // Null or empty input returns null rather than a blank customer.
            final CustomerEntity customerEntity = this.gson.fromJson(customerEntityResponse, customerEntityType);
            return customerEntity;
        } catch (JsonSyntaxException jsonException) {
            // Rethrown as is; no wrapping or logging happens here.
            throw jsonException;
        }
    }

    /**
     * Transform an object to its json string.
     *
     * @param customerEntity The object to serialize.
     * @return the json string.
     */
    public String transformCustomerEntityToJson(Object customerEntity) throws JsonSyntaxException {
        try {

            // Serializes every field, including those without @Expose; static fields are skipped.
            return this.gson.toJson(customerEntity);
        } catch (JsonSyntaxException jsonException) {
            throw jsonException;
        }
    }
}
